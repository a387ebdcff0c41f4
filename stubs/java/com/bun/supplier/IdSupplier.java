// Stand-in for the OAID library (com.bun.supplier): the ids of a supported device.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
