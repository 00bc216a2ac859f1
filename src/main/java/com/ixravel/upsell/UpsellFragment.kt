package com.ixravel.upsell

import base.BaseFragment

/** The upsell screen, which b_2 (kind 12) reaches for its host activity; its content comes with that screen. */
class UpsellFragment : BaseFragment()
