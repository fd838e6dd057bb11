/* Stand-in for the native library megjb that CmgameApplication and main load with
   System.loadLibrary("megjb"); the project calls no native method, so it holds none. */
