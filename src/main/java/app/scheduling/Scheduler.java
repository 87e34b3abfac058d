/*
 * Scheduling interface in which every method has a default. delayUntil and scheduleRange go
 * through static helpers that ignore their arguments and return a zero boxed by
 * GetSinglePropUiModelForIdUseCase. nextInterval and rangeInterval return the zero from
 * TimeLimits.
 */
package app.scheduling;

import usecase.GetSinglePropUiModelForIdUseCase;

import timing.TimeLimits;

import kotlin.coroutines.Continuation;

public interface Scheduler {
    static Object delayUntilDefault(Scheduler scheduler, long value, Continuation continuation) {
        return GetSinglePropUiModelForIdUseCase.box(GetSinglePropUiModelForIdUseCase.Companion.zero());
    }

    static Object scheduleRangeDefault(Scheduler scheduler, long first, long second, Continuation continuation) {
        return GetSinglePropUiModelForIdUseCase.box(GetSinglePropUiModelForIdUseCase.Companion.zero());
    }

    /**
     * The continuation is passed to the static helper but is not used by this default, which
     * returns at once.
     */
    default Object delayUntil(long value, Continuation continuation) {
        return delayUntilDefault(this, value, continuation);
    }

    default Object scheduleRange(long first, long second, Continuation continuation) {
        return scheduleRangeDefault(this, first, second, continuation);
    }

    default long nextInterval(long value, int mode) {
        return TimeLimits.Companion.zero();
    }

    default long rangeInterval(long first, long second, int mode) {
        return TimeLimits.Companion.zero();
    }
}
