/*
 * Declares an empty final class with no members.
 */
package com.upomp.pay.entity;

public final class ServerSignature {}
