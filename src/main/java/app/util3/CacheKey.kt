package app.util3

/** Names one entry of an [ExpiringCache]; implemented by the caches' section enums and keys. */
interface CacheKey
