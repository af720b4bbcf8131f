/*
 * A class with no fields, methods or base type.
 */
package com.tormetec.lawyerdove.ui.activity;

public class GroupDetailsActivity {
}
