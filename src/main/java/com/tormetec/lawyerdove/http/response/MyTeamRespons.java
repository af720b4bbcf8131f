package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of the member's team.
 */
public class MyTeamRespons {

    /**
     * Only the rows are kept; there is no total with them.
     */
    public List<MyTeamInfo> records;

    public List<MyTeamInfo> getRecords() {
        return records;
    }
}
