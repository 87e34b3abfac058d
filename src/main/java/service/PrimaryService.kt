package service

/** The app's primary service, as the map screen injects it; the screen calls none of its members. */
interface PrimaryService
