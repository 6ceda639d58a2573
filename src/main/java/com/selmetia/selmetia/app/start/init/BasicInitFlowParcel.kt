package com.selmetia.selmetia.app.start.init

/**
 * What the login and register screens hand to the country chooser: with none, picking a country
 * only closes the chooser.
 */
interface BasicInitFlowParcel
