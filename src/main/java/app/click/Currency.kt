package app.click

/**
 * Currency that payment amounts are reported in.
 */
enum class Currency {
    CNY,
    USD
}
