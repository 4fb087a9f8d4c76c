package com.valvirex.shared.call;

/**
 * A call event for the event report: its id (echoed in the reply's arg2) and the report content.
 */
public class ReportEvent extends ReportContent {
    private int id;

    public int getId() {
        return id;
    }
}
