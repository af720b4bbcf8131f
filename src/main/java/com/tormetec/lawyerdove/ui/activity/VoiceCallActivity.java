/*
 * Declares an empty class with no members and no superclass other than Object.
 */
package com.tormetec.lawyerdove.ui.activity;

public class VoiceCallActivity {
}
