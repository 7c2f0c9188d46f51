package com.ralrilin.arfa.model;

/**
 * Answer of transaction_last_order: the last order number of an outlet.
 */
public class M_LastOrder {

}
