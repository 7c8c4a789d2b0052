package app.rom

/** RomHelper for Samsung devices. */
class SamsungHelper : RomHelper()
