// Stand-in for the Qiyu customer-service SDK, which no registry here serves.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
