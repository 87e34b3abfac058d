package com.velverel.playbytr.dataobjects;

/**
 * Constant names match the category strings coupons carry, including their "Other" fallback.
 */
public enum CategoryType
{
    Hotel,
    Dining,
    Entertainment,
    Nightlife,
    Events,
    Cash,
    Gaming,
    Shopping,
    Fitness,
    Golf,
    Choice,
    Other /*Used anywhere a category is needed and therefore cannot be null*/,
    FreeSlotPlay,
    Package
}
