/*
 * Supplies timers as a method reference to TimerImpl::now.
 */
package app.telemetry.core;

import app.rum.Timer2;
import app.rum.TimerProvider;
import app.timing.TimerImpl;

public class DefaultTimerProvider implements TimerProvider {

    @Override
    public Timer2 createTimer() {
        return TimerImpl::now;
    }
}
