/*
 * Declares one callback, AboutSmallCoffee, taking no arguments and returning nothing.
 */
package com.brarolor.mvp_model;

public abstract interface AboutJsInterface {
    public abstract void AboutSmallCoffee();
}
