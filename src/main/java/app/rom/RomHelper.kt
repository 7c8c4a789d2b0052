package app.rom

/**
 * Vendor-specific helper picked by the device brand (see CommonUtils.getRomHelper). Each vendor
 * has its own subclass.
 */
abstract class RomHelper
