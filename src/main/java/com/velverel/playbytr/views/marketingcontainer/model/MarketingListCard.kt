/*
 * A marker interface with no members that groups card types.
 */
package com.velverel.playbytr.views.marketingcontainer.model

interface MarketingListCard
