/*
 * Unchecked exception carrying only a message, for reporting bad data.
 */
package com.solvatro.fk.http.exception;

public class DataErrorException extends RuntimeException{
  public DataErrorException(String message){
    super(message);
  }
}
