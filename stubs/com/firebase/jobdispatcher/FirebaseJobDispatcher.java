// Stand-in for the Firebase job dispatcher: a scheduled job runs its JobService at once, on this
// device, with nothing sent anywhere.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, which here means running it now. */
    public int schedule(Job job) {
        try {
            JobService service = job.service.newInstance();
            service.onStartJob(new JobParameters(job.tag));
            return SCHEDULE_RESULT_SUCCESS;
        } catch (Exception e) {
            return SCHEDULE_RESULT_UNKNOWN_ERROR;
        }
    }
}
