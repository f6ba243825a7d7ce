// Stand-in for the parameters a Firebase job dispatcher hands its JobService.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
