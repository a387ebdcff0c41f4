// Stand-in for the channel SDK (com.tygrm.sdk): role report types.
package com.tygrm.sdk.constan;

public enum UserUploadType {
    UNDEFINED, CREATE_ROLE, UPGRADE, JOIN_SERVER, OTHER
}
