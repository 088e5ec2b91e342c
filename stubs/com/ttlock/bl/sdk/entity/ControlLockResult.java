// Stand-in for the TTLock SDK's com.ttlock.bl.sdk.entity.ControlLockResult (SDK not served): the lock's report after an unlock; the app reads none of it.
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
}
