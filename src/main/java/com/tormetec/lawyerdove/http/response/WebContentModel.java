package com.tormetec.lawyerdove.http.response;

/**
 * A regulation text (user agreement, privacy statement); only its answer's code is read.
 */
public class WebContentModel {
}
