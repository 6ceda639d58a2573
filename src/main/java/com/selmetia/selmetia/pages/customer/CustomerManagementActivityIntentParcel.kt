/*
 * A concrete parcel that carries only the chosen mode and keeps the empty onSelected.
 */
package com.selmetia.selmetia.pages.customer

class CustomerManagementActivityIntentParcel(
    selectedMode: CustomerManagementActivity.MODE
) : CustomerManagementActivityParcel(selectedMode)
