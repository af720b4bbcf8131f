/*
 * Declares an empty class with no fields or methods and no superclass besides Object.
 */
package com.tormetec.lawyerdove.ui.activity;

public class PickAtUserActivity {
}
