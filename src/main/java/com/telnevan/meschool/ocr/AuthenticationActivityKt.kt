package com.telnevan.meschool.ocr
