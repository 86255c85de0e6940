/*
 * Gives every model an IModel type, so presenters can take it as their M parameter.
 */
package com.solvatro.fk.mvp.model;

/**
 * Common base of the models. Models are stateless pass-throughs to the API, so there is nothing
 * to hold here.
 */
public class BaseModel implements IModel {

    public BaseModel() {
    }
}
