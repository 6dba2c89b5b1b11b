package com.ralmelix.pay.a;

/**
 * Declares no fields or methods; only the name exists in this package.
 */
public final class b {}
