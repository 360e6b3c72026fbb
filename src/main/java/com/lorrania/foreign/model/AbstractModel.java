/*
 * Empty abstract base that several model classes extend as a shared type.
 */
package com.lorrania.foreign.model;

public abstract class AbstractModel {


    public AbstractModel() {
        super();
    }

}
