/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.melberia.model;

public class Name99 {
}
