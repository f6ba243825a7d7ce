// Stand-in for the Firebase job dispatcher's driver type.
package com.firebase.jobdispatcher;

public interface Driver {
}
