// Stands in for the data of the library branch CartTask kind 1 (not identified): it carries nothing here.
package com.ixravel.account

class AccountData
