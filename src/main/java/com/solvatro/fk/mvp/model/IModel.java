package com.solvatro.fk.mvp.model;

/**
 * Marker for the data layer of a screen; each contract's Model extends it.
 */
public interface IModel {
}
