package com.brilano.android.data.local.db;

import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

public final class TrafficDao_Impl {
    public final WorkTagDao_Impl$1 __insertionAdapterOfTrafficRecord;
    public final TrafficDatabase_Impl __db;
    public final WorkTagDao_Impl$2 __preparedStmtOfDeleteOlderThan;

    /**
     * Both helpers are bound to the database passed in, which the delete callable later uses for
     * its transaction.
     */
    public TrafficDao_Impl(TrafficDatabase_Impl trafficDatabase_Impl) {
        this.__db = trafficDatabase_Impl;
        this.__insertionAdapterOfTrafficRecord = new WorkTagDao_Impl$1(trafficDatabase_Impl, 7);
        this.__preparedStmtOfDeleteOlderThan = new WorkTagDao_Impl$2(trafficDatabase_Impl, 21);
    }
}
