package alipay.sign

/**
 * Being sealed, subclasses must be declared in this package and module.
 */
sealed class PayEnvironment
