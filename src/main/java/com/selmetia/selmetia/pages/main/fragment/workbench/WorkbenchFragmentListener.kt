package com.selmetia.selmetia.pages.main.fragment.workbench

/**
 * Hands the workbench to its "more" menu, whose items (scan, PC mode) act on this fragment.
 */
class WorkbenchFragmentListener(val fragment: WorkbenchFragment)
