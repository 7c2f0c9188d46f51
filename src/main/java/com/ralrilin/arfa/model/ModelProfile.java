package com.ralrilin.arfa.model;

/**
 * Answer of the post, presence and profile write calls. Callers only check
 * response.isSuccessful(), so no member is read.
 */
public class ModelProfile {

}
