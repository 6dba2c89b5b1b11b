/*
 * Declares an empty final class with no members.
 */
package com.upomp.pay.activity;

public final class Pay {}
