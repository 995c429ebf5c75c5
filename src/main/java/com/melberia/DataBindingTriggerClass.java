/*
 * Declares an empty public class with no fields or methods.
 */
package com.melberia;

public class DataBindingTriggerClass
{
    
}
