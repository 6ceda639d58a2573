/*
 * Concrete WorkerGetter that passes justGetWork through and adds no behaviour.
 */
package com.selmetia.selmetia.pages.work

class WorkManageActivityIntentWorkerGetter(justGetWork: Boolean) : WorkManageActivity.WorkerGetter(justGetWork)
