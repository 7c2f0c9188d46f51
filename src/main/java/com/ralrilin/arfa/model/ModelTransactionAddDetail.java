/*
 * Declares no fields, so an instance carries no response data.
 */
package com.ralrilin.arfa.model;

public class ModelTransactionAddDetail {

}
