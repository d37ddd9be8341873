/*
 * Thread that endlessly logs a line every ten seconds.
 */
package com.garrarix.baanvm.queue;

import com.garrarix.baanvm.BaanVMImpl;
import com.garrarix.baanvm.IBaanVM;

class Daemon extends Thread {
    private IBaanVM m_iBaanVm = new BaanVMImpl();

    public void run() {
        while (true) {
            // Exceptions, including an interrupt, are swallowed, so only an Error ends the loop.
            try {
                m_iBaanVm.logMessage("QueueLogger: Daemon Thread sleep for 10 Seconds", 0);
                sleep(10000);
            } catch (Exception e) {}
        }
    }

}
