package com.ralrilin.arfa.model;

/**
 * An outlet of the signed-in user, as user_login answers it.
 */
public class MLoginOutlet extends ModelOutletData {
}
