package app.rom

/** RomHelper for Vivo devices. */
class VivoHelper : RomHelper()
