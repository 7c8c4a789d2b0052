package com.callaren.phonelogin.data

/**
 * Marker of the login module's data classes.
 */
interface Bean
