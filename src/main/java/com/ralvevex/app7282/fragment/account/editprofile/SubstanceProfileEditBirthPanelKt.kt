package com.ralvevex.app7282.fragment.account.editprofile
