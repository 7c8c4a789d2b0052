package viewmodel

/**
 * An API error with its code and message, caught by [LiveDataLoader]: the same class as
 * [CyladorException].
 */
typealias ApiException2 = CyladorException
