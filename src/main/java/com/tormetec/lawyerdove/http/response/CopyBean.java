/*
 * Declares an empty final class with no fields, methods or subclasses.
 */
package com.tormetec.lawyerdove.http.response;

public final class CopyBean {
}
