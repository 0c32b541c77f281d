/*
 * Declares an activity that inherits all of MainActivity's behavior and adds nothing.
 */
package com.garlelio.topbrowser.home.main

class Launcher4 : MainActivity() {

}
