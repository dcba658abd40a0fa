/*
 * Empty class with no fields, methods or behavior of its own.
 */
package xyz.zenrino.hx;

public class DataBindingInfo {
}
