package com.tormetec.lawyerdove.http.response;

/**
 * One member of the member's team. The team list shows only a row per member, so no field is read.
 */
public class MyTeamInfo {
}
